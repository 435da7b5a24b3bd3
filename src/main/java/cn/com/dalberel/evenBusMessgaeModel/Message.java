/*
 * Plain mutable pair of an int code and a text message.
 */
package cn.com.dalberel.evenBusMessgaeModel;

public class Message {
    public int code;
    public  String message;
}
