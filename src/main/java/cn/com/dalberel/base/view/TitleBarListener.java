package cn.com.dalberel.base.view;

/**
 * Public face of TitleBar's package-private click interface, for screens in other packages.
 */
public interface TitleBarListener extends TitleBar.TitleBarOnClickListener {
}
