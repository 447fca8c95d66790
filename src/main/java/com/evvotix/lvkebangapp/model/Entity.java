package com.evvotix.lvkebangapp.model;

/**
 * 列表和详情实体的基类
 * Subclasses disagree on the types of num and data, so those stay in each subclass.
 */
public class Entity extends Base {

}
