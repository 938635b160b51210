/*
 * Supplies a new, empty raw ArrayList on each call, for code that builds collections through
 * ITypeInstantiation.
 */
package nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation.impl;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation.ITypeInstantiation;

public class ArrayListInstantiation implements ITypeInstantiation<ArrayList>{

	@Override
	public ArrayList getIteratorByType() {
		return new ArrayList();
	}

}
