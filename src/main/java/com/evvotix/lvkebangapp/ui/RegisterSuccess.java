package com.evvotix.lvkebangapp.ui;

/**
 * 注册成功
 * 
 */
public class RegisterSuccess {
}
