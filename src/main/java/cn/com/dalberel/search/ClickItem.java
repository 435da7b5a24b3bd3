package cn.com.dalberel.search;

/**
 * Records which filter header last opened the shared popup, so loaded lists are routed to the
 * right dropdown.
 */
enum ClickItem {
	isItemAddress,// 区域
	isItemHospital,// 医院
	isItemDepartments;// 科室分类
}
