package com.evvotix.lvkebangapp.model;

/**
 * 人员列表项（PeopleList的元素）
 */
public class People extends Entity {

}
