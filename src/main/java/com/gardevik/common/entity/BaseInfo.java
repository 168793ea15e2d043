/*
 * Marker type for serializable entities; it adds no members.
 */
package com.gardevik.common.entity;

import java.io.Serializable;

public interface BaseInfo extends Serializable{

}
