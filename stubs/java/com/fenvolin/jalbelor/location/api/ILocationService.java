/* Stand-in for the host's location service "location_service" (see host.LocationService). */
package com.fenvolin.jalbelor.location.api;

import com.qualator.framework.service.ILocalService;

public interface ILocationService extends ILocalService {
    /** The current position, or null when none is known. */
    ILocation getLocation();
}
