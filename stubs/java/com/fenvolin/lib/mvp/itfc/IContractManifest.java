/** Stand-in for the host MVP library's manifest interface: a module's contract path to its sign. */
package com.fenvolin.lib.mvp.itfc;

public interface IContractManifest {
    /** The sign registered under path, or null when the module has none. */
    IContractSign getSign(String path);
}
