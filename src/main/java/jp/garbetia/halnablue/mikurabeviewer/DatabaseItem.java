/*
 * Plain record for one database entry: its number, its name, two text strings, and the
 * DatabaseActivity that owns it.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class DatabaseItem {
  // fields
  final DatabaseActivity owner;
  int number = 0;
  String name = "";
  String doc1 = "";
  String doc2 = "";

  // constructor
  public DatabaseItem(DatabaseActivity database, int number, String name, String doc1, String doc2) {
    this.owner = database;
    this.number = number;
    this.name = name;
    this.doc1 = doc1;
    this.doc2 = doc2;
  }
}
