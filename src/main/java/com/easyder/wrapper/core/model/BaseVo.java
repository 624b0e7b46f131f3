package com.easyder.wrapper.core.model;

/** The `data` of a server answer. */
public class BaseVo {
}
