/*
 * Declares a callback contract with one success path and one failure path that carries a message.
 */
package cn.com.dalberel.usereValuation;

public interface UsereValuationImp {

    void success();
    void failed(String msg);
}
