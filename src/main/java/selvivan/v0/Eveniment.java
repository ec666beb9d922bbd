/*
 * Validates one event record nested under a Polita and feeds its amounts into the declaration
 * total. checkTag reads the attributes in a fixed order between startValidation and endValidation,
 * checking each cross-field rule right after the last field it needs. It takes parsed numbers from
 * the validator's _integerValue or _realValue straight after the matching call. aggregation adds
 * both amounts to agg_24 on the grandparent Identificare, which later compares the rounded sum
 * with totalPlata_A, and initialization clears the read fields for the next event.
 */
package selvivan.v0;

public class Eveniment extends DataObjectRoot {
 String id_eveniment;
 String Data_Act;
 String Data_Ref;
 String Tip_ev;
 String Tip_transfer;
 String Periodicitate;
 String Status_ev;
 String Regim_ev;
 String Tip_baza;
 String Suma3;
 String Moneda3;
 String Data3;
 String Cont3;
 String Mod_imp1;
 String Mod_imp2;
 String Suma5;
 String Moneda5;
 String Data5;
 String Cont5;
 double Suma3_f;
 double Suma5_f;
 long Tip_ev_f;
 String _index_eveniment;


public Eveniment(ValidatorImpl validator, DataObjectRoot parent)
{
   super(validator, parent);
}

public void checkTag(int codTag)
{
  // The parent must be the Polita whose tip_polita has already been read, since R114 below depends
  // on it; any other parent type makes this cast throw ClassCastException.
  Polita _polita = (Polita) _parent;

  startValidation(codTag);
  id_eveniment = _validator.nextAttribute("id_eveniment", 15, 4, 1);
  Data_Act = _validator.nextAttribute("Data_Act", 10, 3, 0);
  Data_Ref = _validator.nextAttribute("Data_Ref", 10, 3, 0);
 Tip_ev = _validator.nextAttributeInInterval(1, 25, "Tip_ev", 0, 1, 1);
  // Must come straight after the Tip_ev call, because the next attribute read may replace the
  // validator's shared _integerValue.
  Tip_ev_f = _validator._integerValue; //tinand cont de campurile de tip integer
//RULE 114
  if (_polita.tip_polita != null && Tip_ev != null && _polita.tip_polita.equals("1") &&
      (Tip_ev_f == 3 || Tip_ev_f == 4 || Tip_ev_f == 8))
    {
      _validator.addError(1, "R114", "", "Daca tip_polita=1, atunci Tip_ev trebuie sa NU fie 3,4 sau 8");
    }

 Tip_transfer = _validator.nextAttributeInInterval(1, 4, "Tip_transfer", 0, 1, 0);
//RULE 118
  if (Tip_ev != null && Tip_transfer == null &&
    (Tip_ev.equals("10")|| Tip_ev.equals("11") || Tip_ev.equals("12") || Tip_ev.equals("13") ||
     Tip_ev.equals("14") || Tip_ev.equals("15") || Tip_ev.equals("16") || Tip_ev.equals("17")))
    {
      _validator.addError(1, "R118", "", "Daca Tip_ev = 10,11,12,13,14,15,16 sau 17, Tip_transfer trebuie completat");
    }



 Periodicitate = _validator.nextAttributeInInterval(1, 3, "Periodicitate", 0, 1, 1);
 // R116 and R117 below both need Status_ev, so they run only after it is read: Tip_ev 5 with
 // Status_ev 1 raises R116, Tip_ev 12 with Status_ev missing raises R117, and a missing Status_ev
 // never triggers R116.
 Status_ev = _validator.nextAttributeInInterval(1, 2, "Status_ev", 0, 1, 0);
//RULE 116
  if (Status_ev != null && Tip_ev != null && !Status_ev.equals("2") &&
      (Tip_ev_f == 3 || Tip_ev_f == 4 || Tip_ev_f == 5 || Tip_ev_f == 6 || Tip_ev_f == 7 ||
       Tip_ev_f == 8 || Tip_ev_f == 9))
    {
      _validator.addError(1, "R116", "", "Daca Tip_ev = 3,4,5,6,7,8 sau 9, atunci Status_ev trebuie sa fie 2");
    }
//RULE117
   if (Tip_ev != null && Status_ev == null &&
      (Tip_ev.equals("10")|| Tip_ev.equals("11") || Tip_ev.equals("12") || Tip_ev.equals("13") ||
       Tip_ev.equals("14") || Tip_ev.equals("15") || Tip_ev.equals("16") || Tip_ev.equals("17")))
     {
        _validator.addError(1, "R117", "", "Daca Tip_ev = 10,11,12,13,14,15,16 sau 17, Status_ev  trebuie completat");
     }
//RULE115
  if (Status_ev != null && Tip_ev != null && Status_ev != null &&
      (Tip_ev_f == 1 || Tip_ev_f == 2 || Tip_ev.equals("18") || Tip_ev.equals("19") || Tip_ev.equals("20") ||
       Tip_ev.equals("21") || Tip_ev.equals("22") || Tip_ev.equals("23") || Tip_ev.equals("24") || Tip_ev.equals("25") ))
     {
        // R115 tests 1 and 2 through the numeric Tip_ev_f but 18 to 25 through the text of Tip_ev;
        // for example Tip_ev 20 with Status_ev 2 lands here.
        _validator.addError(1, "R115", "", "Daca Tip_ev = 1,2,18,19,20,21,22,23,24 sau 25, Status_ev nu trebuie completat");
     }


 Regim_ev = _validator.nextAttributeInInterval(1, 2, "Regim_ev", 0, 1, 1);
 Tip_baza = _validator.nextAttributeInInterval(1, 4, "Tip_baza", 0, 1, 0);
 Suma3 = _validator.nextAttributeDblPattern(0.0, 999999999999999.00, 15, 2, "Suma3", 0);
 // Suma3_f drives the R95 to R97 checks and the aggregation total, so it is taken from _realValue
 // right after Suma3 is parsed.
 Suma3_f = _validator._realValue;
 // Moneda3, Data3 and Cont3 become required only when Suma3_f is above zero, so a zero amount
 // without a currency raises none of these three rules.
 Moneda3 = _validator.nextAttributeInList(_params._monezi, "Moneda3", 3, 4, 0);
//R95
  if (Suma3_f > 0 && Moneda3 == null)
     _validator.addError(1, "R95", "", "Daca Suma3>0, campul Moneda3 este obligatoriu");

 Data3 = _validator.nextAttribute("Data3", 10, 3, 0);
//R96
  if (Suma3_f > 0 && Data3 == null)
     _validator.addError(1, "R96", "", "Daca Suma3>0, campul Data3 este obligatoriu");

 Cont3 = _validator.nextAttribute("Cont3", 24, 4, 0);
//R97
  if (Suma3_f > 0 && Cont3 == null)
     _validator.addError(1, "R97", "", "Daca Suma3>0, campul Cont3 este obligatoriu");

 Mod_imp1 = _validator.nextAttributeInInterval(1, 6, "Mod_imp1", 0, 1, 1);
 Mod_imp2 = _validator.nextAttributeInInterval(1, 2, "Mod_imp2", 0, 1, 1);
 Suma5 = _validator.nextAttributeDblPattern(0.0, 999999999999999.00, 15, 2, "Suma5", 0);
 // Suma5 and its currency, date and account follow the same pattern as Suma3, checked by R103 to
 // R105.
 Suma5_f = _validator._realValue;
 Moneda5 = _validator.nextAttributeInList(_params._monezi, "Moneda5", 3, 4, 0);
//R103
  if (Suma5_f > 0 && Moneda5 == null)
     _validator.addError(1, "R103", "", "Daca Suma5>0, campul Moneda5 este obligatoriu");

 Data5 = _validator.nextAttribute("Data5", 10, 3, 0);
//R104
  if (Suma5_f > 0 && Data5 == null)
     _validator.addError(1, "R104", "", "Daca Suma5>0, campul Data5 este obligatoriu");

 Cont5 = _validator.nextAttribute("Cont5", 24, 4, 0);
//R105
  if (Suma5_f > 0 && Cont5 == null)
     _validator.addError(1, "R105", "", "Daca Suma5>0, campul Cont5 este obligatoriu");

  endValidation(codTag);
}

public void aggregation(int codTag)
{
  Identificare _ident = (Identificare) _parent._parent;
  // Suma3 100.40 and Suma5 50.30 add 150.70 here; the parent's parent must be the Identificare
  // whose agg_24 is checked by R24.
  _ident.agg_24 += Suma3_f + Suma5_f;
}
 public void initialization()
{
  // Resets the parsed fields and their numeric copies so values from a previous event do not reach
  // the rule checks; _index_eveniment is left as it is.
  id_eveniment = null;
  Data_Act = null;
  Data_Ref = null;
  Tip_ev = null;
  Tip_transfer = null;
  Periodicitate = null;
  Status_ev = null;
  Regim_ev = null;
  Tip_baza = null;
  Suma3 = null;
  Moneda3 = null;
  Data3 = null;
  Cont3 = null;
  Mod_imp1 = null;
  Mod_imp2 = null;
  Suma5 = null;
  Moneda5 = null;
  Data5 = null;
  Cont5 = null;
  Suma3_f = 0;
  Suma5_f = 0;
  Tip_ev_f = 0;
}
}
