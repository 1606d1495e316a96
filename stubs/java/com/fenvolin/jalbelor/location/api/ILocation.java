/* Stand-in for the host's location library: a position (degrees). */
package com.fenvolin.jalbelor.location.api;

public interface ILocation {
    double getLatitude();

    double getLongitude();
}
