/** Stand-in for the host MVP library's viewer marker interface. */
package com.fenvolin.lib.mvp.itfc;

public interface IViewer {
}
