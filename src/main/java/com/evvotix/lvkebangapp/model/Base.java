/*
 * Serializable abstract base holding two shared constants: the UTF-8 charset name and a root node
 * name.
 */
package com.evvotix.lvkebangapp.model;

import java.io.Serializable;

public abstract class Base implements Serializable {
    public final static String UTF8 = "UTF-8";
    public final static String NODE_ROOT = "evvotix";

}
