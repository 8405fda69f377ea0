package com.solvotro.util;

import com.solvotro.bo.Visitor;

/**
 * Per-thread current visitor; each thread starts with an empty Visitor rather than null.
 */
public class ThreadVisitor {
	@SuppressWarnings("unchecked")
	private static final ThreadLocal threadUser = new ThreadLocal() {
		@Override
		protected Visitor initialValue() {
			return new Visitor();
		}
	};

	public static Visitor getCurrentThreadUser() {
		return (Visitor) threadUser.get();
	}

	@SuppressWarnings("unchecked")
	public static void setCurrentThreadUser(Visitor user) {
		threadUser.set(user);
	}
}
