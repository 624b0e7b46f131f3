/*
 * Marker base for parsed response data passed to showContentView.
 */
package com.easyder.wrapper.core.model;

public class BaseVo {
}
