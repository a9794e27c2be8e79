/*
 * Plain holder for a decoded reply: status code, payload and message.
 */
package cn.almelio.tiandao.model;

public final class DecryptedResult {
    public int code;
    public Object result;
    public String message;
}
