/* Stand-in for the host framework's marker type of a service registered by name. */
package com.qualator.framework.service;

public interface ILocalService {
}
