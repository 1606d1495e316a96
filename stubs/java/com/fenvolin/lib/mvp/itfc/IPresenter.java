/** Stand-in for the host MVP library's presenter marker interface. */
package com.fenvolin.lib.mvp.itfc;

public interface IPresenter {
}
