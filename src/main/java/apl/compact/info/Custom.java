/*
 * Holds a message's type code and the ID of the record it refers to.
 */
package apl.compact.info;

public class Custom {
	public int MessageType;//消息类型
	public String PrimaryID;//关联信息的ID
	@Override
	public String toString() {
		return "Custom [MessageType=" + MessageType + ", PrimaryID=" + PrimaryID
				+ "]";
	}
	
}
