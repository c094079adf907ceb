// Stand-in of the host GUI: the privilege of each restricted point.
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.security.PrivilegeImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class Privileges {
	private final Map<RestrictedPoint<?>, Privilege<?>> privileges = new ConcurrentHashMap<>();

	/** A point nobody configured gets a privilege without restriction. */
	@SuppressWarnings("unchecked")
	public <L extends Enum<L>> Privilege<L> getPrivilege(RestrictedPoint<L> point) {
		return (Privilege<L>) privileges.computeIfAbsent(point, p -> new PrivilegeImpl<>(point.getLevelType()));
	}

	public <L extends Enum<L>> void setPrivilege(RestrictedPoint<L> point, Privilege<L> privilege) {
		privileges.put(point, privilege);
	}
}
