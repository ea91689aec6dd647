// Stand-in for ShareSDK's PlatformActionListener (not served; an outside share service): the share
// result listener, only handed on by the app, never called here since nothing is shared.
package cn.sharesdk.framework;

public interface PlatformActionListener {
}
