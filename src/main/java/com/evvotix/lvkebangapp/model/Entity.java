package com.evvotix.lvkebangapp.model;

/**
 * 列表和详情实体的基类
 */
public class Entity extends Base {

}
