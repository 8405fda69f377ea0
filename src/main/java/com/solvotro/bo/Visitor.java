package com.solvotro.bo;

/**
 * The visitor of the current request; a new thread starts with an empty one.
 */
public class Visitor {
}
