package cn.com.dalberel.version_2.home.fragmentHome;

/**
 * The host of the home tab (HomeActivity), handed to HomeFragment and on to ServerHomeFragment.
 */
public interface HomeFragmentCallback {
}
