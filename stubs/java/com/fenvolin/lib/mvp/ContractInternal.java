/**
 * Stand-in for the host MVP library's contract internals: the token the MVP runtime hands to a
 * module's contract manifest, which passes it on to every contract sign it creates.
 */
package com.fenvolin.lib.mvp;

public final class ContractInternal {
}
