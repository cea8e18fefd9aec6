/*
 * An empty public class that declares no fields, constructors or methods.
 */
package cn.talsato.tp.commonality;

public class Dialogs {

}
