/*
 * Plain holder pairing a function code with its description, filled by Autorizacion from grupo
 * rows.
 */
package solnoria.security;

public class Opcion {
	public String id;
	public String desc;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
