/*
 * Checks that ThreadVisitor keeps one Visitor per thread: a new thread gets its own non-null
 * Visitor, and the value set here stays unchanged.
 */
package com.solvotro.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import com.solvotro.bo.Visitor;

public class ThreadVisitorTest {
	@Test
	public void eachThreadHasItsOwnVisitor() throws Exception {
		Visitor mine = new Visitor();
		ThreadVisitor.setCurrentThreadUser(mine);
		final AtomicReference<Visitor> other = new AtomicReference<Visitor>();
		Thread thread = new Thread(() -> other.set(ThreadVisitor.getCurrentThreadUser()));
		thread.start();
		// join makes the other thread's write to the AtomicReference visible before the asserts
		// read it.
		thread.join();
		assertNotNull(other.get());
		assertNotSame(mine, other.get());
		assertSame(mine, ThreadVisitor.getCurrentThreadUser());
	}
}
