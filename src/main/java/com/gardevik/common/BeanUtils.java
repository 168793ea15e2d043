package com.gardevik.common;

/**
 * Declares no members, so there is nothing here for callers to use.
 */
public class BeanUtils {
}
