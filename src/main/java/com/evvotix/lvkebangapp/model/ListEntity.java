/*
 * Gives list models one shared accessor, getList, and makes every implementation Serializable.
 */
package com.evvotix.lvkebangapp.model;

import java.io.Serializable;
import java.util.List;

public interface ListEntity  extends Serializable{
	public List<?> getList();
}
