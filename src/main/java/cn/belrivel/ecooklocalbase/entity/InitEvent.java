package cn.belrivel.ecooklocalbase.entity;

/**
 * 初始化事件
 */
public class InitEvent {
}
