/*
 * Result callbacks for an address list load.
 */
package cn.com.dalberel.selectAddress;

import java.util.List;

public interface SelectAddressImp {
    void success(List<SelectAddressModel> model);
    void failed(String msg);
}
