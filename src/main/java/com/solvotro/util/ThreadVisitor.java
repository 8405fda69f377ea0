/*
 * Keeps one Visitor per thread: a thread that reads before any set gets a new empty Visitor, and a
 * set replaces it for the calling thread alone.
 */
package com.solvotro.util;

import com.solvotro.bo.Visitor;

public class ThreadVisitor {
	private static final ThreadLocal<Visitor> threadUser = new ThreadLocal<Visitor>() {
		@Override
		protected Visitor initialValue() {
			return new Visitor();
		}
	};

	public static Visitor getCurrentThreadUser() {
		return threadUser.get();
	}

	public static void setCurrentThreadUser(Visitor user) {
		threadUser.set(user);
	}
}
