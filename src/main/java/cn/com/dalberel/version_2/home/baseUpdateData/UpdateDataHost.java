package cn.com.dalberel.version_2.home.baseUpdateData;

/**
 * The screen that hosts a BaseUpdateDataFragment and is told what the form did
 * (see UpdateDataListener).
 */
public interface UpdateDataHost {
}
