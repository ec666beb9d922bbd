/*
 * Validates the declaration header and reconciles it with totals gathered from its nested records.
 * checkTag reads the period fields first and stops early when values are only being extracted;
 * otherwise it reads the reporting entity, declarant and totals, applying a few inline rules.
 * Persoana children count themselves into agg_23 and Eveniment children add their amounts into
 * agg_24. aggregation compares these with nr_pers and totalPlata_A, so it reflects only children
 * aggregated before it runs, and initialization clears both the parsed fields and the
 * accumulators.
 */
package selvivan.v0;

import dec.DECConst;

public class Identificare extends DataObjectRoot {
 String an;
 long an_f;
 String luna;
 long luna_f;
 String d_rec;
 long d_rec_f;
 String cif;
 long cif_f;
 String Den_rap;
 String Judet_rap;
 long Judet_rap_f;
 String Sector_rap;
 long Sector_rap_f;
 String Localitate_rap;
 String Adresa_rap;
 String Tara_rap;
 String Forma_juridica;
 long Forma_juridica_f;
 String Tip_adresa1;
 long Tip_adresa1_f;
 String Sediu_DN1;
 long Sediu_DN1_f;
 String Den_repr1;
 String CIF_repr1;
 long CIF_repr1_f;
 String Adr_repr1;
 String nume_declar;
 String prenume_declar;
 String functie_declar;
 String nr_pers;
 long nr_pers_f;
 String totalPlata_A;
 long totalPlata_A_f;
 long agg_23;
 double agg_24;
 String _dataIncarcare;
 String _dataInregistrare;
 String _nrInregistrare;
 String _indexDeDoc;
 String _index;

public Identificare(ValidatorImpl validator, DataObjectRoot parent)
{
   super(validator, parent);
}

public void checkTag(int codTag)
{
  startValidation(codTag);

  // The interval passed for luna is 12 to 12, and luna_f must be read before the next attribute
  // call may replace _integerValue.
  luna = _validator.nextAttributeInInterval(12, 12, "luna", 2, 1, 1);
 luna_f = _validator._integerValue; //tinand cont de campurile de tip integer

  an = _validator.nextAttributeInInterval(2014, 2050, "an", 4, 1, 1);
  an_f = _validator._integerValue;


   // When values are only being extracted, the method returns here, so none of the later fields,
   // rules or endValidation run.
   if (_validator._extractValuesFlag == 1) return;  //la extragerea valorilor se citesc doar luna si an



 d_rec = _validator.nextAttributeInInterval(0, 1, "d_rec", 1, 1, 1);
  d_rec_f =  _validator._integerValue;

  nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);
  prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);
  functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);

  cif = _validator.nextAttributeAsCui("cif", 1);
  cif_f = _validator._integerValue;

  Den_rap = _validator.nextAttribute("Den_rap", 200, 4, 1);
  Judet_rap = _validator.nextAttributeInList(_params._judete, "Judet_rap", 2, 4, 1);


 Sector_rap = _validator.nextAttributeInInterval(1, 6, "Sector_rap", 0, 1, 0);
   // R9: Judet_rap 40 with Sector_rap missing is reported; any other county accepts a missing
   // sector.
   if (Judet_rap != null && Judet_rap.equals("40") && Sector_rap == null) //Pentru Judet_rap=40, trebuie completat Sector_rap
    {
      _validator.addError(1, "R9", "", "Pentru Judet_rap=40, trebuie completat Sector_rap");
    }

  Localitate_rap = _validator.nextAttribute("Localitate_rap", 75, 4, 1);
  Adresa_rap = _validator.nextAttribute("Adresa_rap", 200, 4, 1);

  Tara_rap = _validator.nextAttributeInList(_params._tari, "Tara_rap", 2, 4, 1);
  Forma_juridica = _validator.nextAttributeInList(_params._formaJuridica, "Forma_juridica", 2, 4, 1);

  Tip_adresa1 = _validator.nextAttributeInInterval(1, 4, "Tip_adresa1", 0, 1, 1);
  // Tip_adresa1 is read from the interval 1 to 4, and 3 is then rejected separately, with no rule
  // code.
  if (Tip_adresa1 != null && Tip_adresa1.equals("3"))
    _validator.addError(1, "", "", "Valoarea 3 nu se afla in nomenclatorul de valori permise pentru Tip_adresa1");

  Sediu_DN1 = _validator.nextAttributeInInterval(1, 2, "Sediu_DN1", 0, 1, 1);

  Den_repr1 = _validator.nextAttribute("Den_repr1", 200, 4, 0);

  CIF_repr1 = _validator.nextAttributeAsCif("CIF_repr1", 0);

  Adr_repr1 = _validator.nextAttribute("Adr_repr1", 200, 4, 0);
  nr_pers = _validator.nextAttributeInInterval(1, DECConst.LONG_15, "nr_pers", 0, 1, 1);
  nr_pers_f = _validator._integerValue;

  totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
  totalPlata_A_f = _validator._integerValue;


 endValidation(codTag);
}

public void aggregation(int codTag)
{

  // agg_23 holds the number of Persoana records aggregated so far; nr_pers 3 with two persons
  // counted reports R23 with both values.
  if (nr_pers_f != agg_23)
    {
      _validator.addError(1, "R23", "", _validator.fillParams("nr_pers (@0@) = count(polita.persoana) (@1@)", new Object[] {nr_pers, Long.toString(agg_23) }));
    }

  // agg_24 is rounded to the nearest whole number first, so a sum of 150.70 matches totalPlata_A
  // 151; the computed value in the message passes through Double.toString and reads 151.0.
  if (totalPlata_A_f != Math.round(agg_24))
    {
      _validator.addError(1, "R24", "", _validator.fillParams("total_Plata_A (@0@) = suma calculata cf. regulii (@1@)",
                                                              new Object[] {totalPlata_A, Double.toString(Math.round(agg_24))}));
    }
}
 public void initialization()
{
  an = null;
  an_f = 0;
  luna = null;
  luna_f = 0;
  d_rec = null;
  d_rec_f = 0;
  cif = null;
  cif_f = 0;
  Den_rap = null;
  Judet_rap = null;
  Judet_rap_f = 0;
  Sector_rap = null;
  Sector_rap_f = 0;
  Localitate_rap = null;
  Adresa_rap = null;
  Tara_rap = null;
  Forma_juridica = null;
  Forma_juridica_f = 0;
  Tip_adresa1 = null;
  Tip_adresa1_f = 0;
  Sediu_DN1 = null;
  Sediu_DN1_f = 0;
  Den_repr1 = null;
  CIF_repr1 = null;
  CIF_repr1_f = 0;
  Adr_repr1 = null;
  nume_declar = null;
  prenume_declar = null;
  functie_declar = null;
  nr_pers = null;
  nr_pers_f = 0;
  totalPlata_A = null;
  totalPlata_A_f = 0;
  // Clearing the accumulators starts each declaration's counts from zero, since children only ever
  // add to them.
  agg_23 = 0;
  agg_24 = 0;

  _dataIncarcare = null;
  _dataInregistrare = null;
  _nrInregistrare = null;
  _indexDeDoc = null;
  _index = null;
}
}
