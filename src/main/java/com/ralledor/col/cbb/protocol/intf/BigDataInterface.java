package com.ralledor.col.cbb.protocol.intf;

/**
 * 
 * 要求连续的巨大的数据，可分割追加。
 *
 * @param <T>
 */
public interface BigDataInterface<T> {

	/**
	 * 巨大的数据追加一些数据
	 * @param t
	 */
	void append(T t);
}
