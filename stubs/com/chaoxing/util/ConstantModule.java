// Stand-in: chaoxing's module constants: no bookshelf action, so the BookShelf class opens.
package com.chaoxing.util;

public class ConstantModule {
	public static String BookShelfAction = null;
}
