package cn.belrivel.eshare;

/**
 * This module has no binding layouts either: the same empty mapper as the local base's.
 */
public class DataBinderMapperImpl extends cn.belrivel.ecooklocalbase.DataBinderMapperImpl {
}
