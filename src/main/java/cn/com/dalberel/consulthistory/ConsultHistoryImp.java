/*
 * Declares no methods; the activity implements it and passes itself to its presenter as this type.
 */
package cn.com.dalberel.consulthistory;

public interface ConsultHistoryImp {
}
