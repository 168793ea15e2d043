/*
 * Abstract base class with no members, so subclasses inherit nothing.
 */
package com.gardevik.common.db;

public abstract class BaseDao {
}
