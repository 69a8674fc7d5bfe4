/*
 * Holds one pair of linked positions, position for document A and offset for document B, with
 * document strings and a note that default to empty.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public class Pointer {

	public int position = 0;
	public int offset = 0;
	public String documentA = "";
	public String documentB = "";
	public String note = "";

	public Pointer(int position, int offset) {
		this.position = position;
		this.offset = offset;
		this.note = "";
	}

	public String getDocumentA() {
		return this.documentA;
	}

	public void setDocuments(String a, String b) {
		this.documentA = a;
		this.documentB = b;
	}

	public String getDocumentB() {
		return this.documentB;
	}
}
