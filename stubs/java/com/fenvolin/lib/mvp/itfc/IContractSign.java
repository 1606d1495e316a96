/** Stand-in for the host MVP library's contract sign: names a contract and maps viewer names to viewer classes. */
package com.fenvolin.lib.mvp.itfc;

public interface IContractSign {
    String getName();

    /** The viewer class registered under name, or null. */
    Class<? extends IViewer> getViewer(String name);
}
