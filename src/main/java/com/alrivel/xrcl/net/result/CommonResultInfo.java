/*
 * Generic result holder: the caller picks T for the record container, and toString prints every
 * field, including that container.
 */
package com.alrivel.xrcl.net.result;

public class CommonResultInfo<T> {

	public int exeResult; // 执行结果
	public String strOthError; // 其他错误信息
	public int rowCount; // 记录总数
	public double dSum; // 统计值
	public T lstRecord; // 数据容器
	@Override
	public String toString() {
		return "CommonBaseInfo [exeResult=" + exeResult + ", strOthError="
				+ strOthError + ", rowCount=" + rowCount + ", dSum=" + dSum
				+ ", lstRecord=" + lstRecord + "]";
	}

}
