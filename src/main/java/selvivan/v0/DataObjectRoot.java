/*
 * Base for data objects linked to a parent, each keeping one attribute list per tag slot.
 * startValidation hands a slot's list to the validator and endValidation stores the validator's
 * result back, so the two are called as a pair with the same idTag.
 */
package selvivan.v0;

import selvivan.Parameters;

public class DataObjectRoot
{
    ValidatorImpl _validator;
    Parameters _params;
    DataObjectRoot _parent;

    Object[] _attribFullList;

    public DataObjectRoot(ValidatorImpl validator
                          , DataObjectRoot parent
                          , int count
                          )
    {
        _validator = validator;
        _parent = parent;
        _params = (Parameters)_validator.getParams();

        // A count of zero still allocates one slot, so tag 0 always exists; a negative count
        // throws NegativeArraySizeException.
        if (count == 0)
            count = 1;
        _attribFullList = new Object[count];
        for (int i = 0; i < count; ++i)
            _attribFullList[i] = null;
    }

    public DataObjectRoot(ValidatorImpl validator
                          , DataObjectRoot parent
                          )
    {
        this(validator, parent, 1);
    }

    // apelul startValidation/endValidation ============================================
    protected void startValidation(int idTag)
    {
        // idTag must lie between 0 and count minus 1; on a tag's first validation the slot still
        // holds null.
        _validator.initializeAtribList(_attribFullList[idTag]);
    }

    // pastreaza lista de atribute obtinuta pentru tag-ul dat, daca exista
    protected void endValidation(int idTag)
    {
        // A null result keeps the earlier list in the slot, so the next startValidation of that
        // tag hands the same list over again.
        Object lst = _validator.finalizeAttribCheck();
        if (lst != null)
            _attribFullList[idTag] = lst;
    }

    public void setParent(DataObjectRoot parent)
    {
        _parent = parent;
    }

    public void setParams()
    {
        _params = (Parameters)_validator.getParams();
    }
}
