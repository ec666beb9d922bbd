/*
 * Validates one person record nested under a Polita and reports it to the header and the policy.
 * checkTag reads the fields in order between startValidation and endValidation, placing each
 * conditional rule after the fields it tests. Identity rules are keyed on Tip_pers 1 or 2, and
 * beneficiary rules on Calit_pers. aggregation counts the person into the grandparent Identificare
 * for R23 and sets flags on the parent Polita that this code only ever sets to true, and
 * initialization clears the parsed fields for the next person.
 */
package selvivan.v0;

public class Persoana extends DataObjectRoot {
 String id_pers;
 String Calit_pers;
 String Tip_pers;
 String Den_pers;
 String Stat_SR;
 String Localitate_SR;
 String Strada_SR;
 String Nr_SR;
 String Codp_SR;
 String CIF_rom;
 String CIF_SR;
 String Nationalitate;
 String Data_nasterii;
 String Act_id;
 String In_calit;
 String Tip_adresa2;
 String Tip_PJ;
 String Sediu_DN2;
 String Tip_repr2;
 String Den_repr2;
 String CIF_repr2;
 String Adr_repr2;
  String tip_ben_plat_contr;
  String unic_mm;
  String cota_parte;
  double cota_parte_f;
  String rel_ben;
  String stare_ben;
  String _index_persoane;

public Persoana(ValidatorImpl validator, DataObjectRoot parent)
{
   super(validator, parent);
}

public void checkTag(int codTag)
{
  startValidation(codTag);
  id_pers = _validator.nextAttribute("id_pers", 15, 4, 1);
 Calit_pers = _validator.nextAttributeInInterval(1, 4, "Calit_pers", 0, 1, 1);
 Tip_pers = _validator.nextAttributeInInterval(1, 2, "Tip_pers", 0, 1, 1);
  Den_pers = _validator.nextAttribute("Den_pers", 200, 4, 1);
  Stat_SR = _validator.nextAttributeInList(_params._tari, "Stat_SR", 2, 4, 1);
  Localitate_SR = _validator.nextAttribute("Localitate_SR", 75, 4, 1);
  Strada_SR = _validator.nextAttribute("Strada_SR", 50, 4, 0);
  Nr_SR = _validator.nextAttribute("Nr_SR", 10, 4, 0);
  Codp_SR = _validator.nextAttribute("Codp_SR", 20, 4, 0);

  CIF_rom = _validator.nextAttributeAsCif("CIF_rom", 0);
  CIF_SR = _validator.nextAttribute("CIF_SR", 20, 4, 0);

  Nationalitate = _validator.nextAttributeInList(_params._nationalitati, "Nationalitate", 2, 4, 0);
  // R120 comes after Data_nasterii because it needs that field together with CIF_rom and CIF_SR,
  // read earlier: a Tip_pers 1 person with none of the three is reported.
  Data_nasterii = _validator.nextAttribute("Data_nasterii", 10, 3, 0); //de completat daca Tip_pers=1
//RULE 120
  if (Tip_pers != null && Data_nasterii == null && CIF_SR == null && CIF_rom == null && Tip_pers.equals("1"))
     _validator.addError(1, "R120", "", "Pentru tip_pers=1, trebuie completat cel putin unul dintre campurile: data nasterii, cif_sr sau cif_rom");

  Act_id = _validator.nextAttribute("Act_id", 50, 4, 0);
  // R64 and R65 make In_calit and Tip_adresa2 mandatory for Tip_pers 1; for Tip_pers 2, R67 and
  // R68 instead require Tip_PJ and Sediu_DN2.
  In_calit = _validator.nextAttributeInInterval(1, 4, "In_calit", 0, 1, 0);
 //R64
 if (Tip_pers != null && In_calit == null && Tip_pers.equals("1"))
    _validator.addError(1, "R64", "", "Pentru tip_pers=1, In_calit- in calitate de, este obligatoriu");


  Tip_adresa2 = _validator.nextAttributeInInterval(1, 5, "Tip_adresa2", 0, 1, 0);
 //R65
  if (Tip_pers != null && Tip_adresa2 == null && Tip_pers.equals("1"))
    _validator.addError(1, "R65", "", "Pentru tip_pers=1, Tip_adresa2 este obligatoriu");
  Tip_PJ = _validator.nextAttributeInInterval(1, 8, "Tip_PJ", 0, 1, 0);
 //R67
  if (Tip_pers != null && Tip_PJ == null && Tip_pers.equals("2"))
    _validator.addError(1, "R67", "", "Pentru tip_pers=2, campul Tip_PJ este obligatoriu");

  Sediu_DN2 = _validator.nextAttributeInInterval(1, 2, "Sediu_DN2", 0, 1, 0);

 //R68
  if (Tip_pers != null && Sediu_DN2 == null && Tip_pers.equals("2"))
     _validator.addError(1, "R68", "", "Pentru tip_pers=2, campul Sediu_DN2 este obligatoriu");

  // R70 to R73 run the other way round: Tip_repr2, Den_repr2, CIF_repr2 and Adr_repr2 may be
  // filled only for Tip_pers 2, so a filled value with Tip_pers 1 is reported, while a missing
  // Tip_pers skips these checks.
  Tip_repr2 = _validator.nextAttributeInInterval(1, 2, "Tip_repr2", 0, 1, 0);

 //R70
  if (Tip_pers != null && Tip_repr2 != null && !Tip_pers.equals("2"))
     _validator.addError(1, "R70", "", "Campul Tip_repr2 se poate completa numai pentru tip_pers=2");


  Den_repr2 = _validator.nextAttribute("Den_repr2", 200, 4, 0);

 //R71
  if (Tip_pers != null && Den_repr2 != null && !Tip_pers.equals("2"))
   _validator.addError(1, "R71", "", "Campul Den_repr2 se poate completa numai pentru tip_pers=2");

  CIF_repr2 = _validator.nextAttributeAsCif("CIF_repr2", 0);

  //R72
  if (Tip_pers != null && CIF_repr2 != null && !Tip_pers.equals("2"))
     _validator.addError(1, "R72", "", "Campul CIF_repr2 se poate completa numai pentru tip_pers=2");

  Adr_repr2 = _validator.nextAttribute("Adr_repr2", 200, 4, 0);

//R73
  if (Tip_pers != null && Adr_repr2 != null && !Tip_pers.equals("2"))
     _validator.addError(1, "R73", "", "Campul Adr_repr2 se poate completa numai pentru tip_pers=2");


// The three R75 checks relate tip_ben_plat_contr to Calit_pers: it must be absent for 2, may not
// be 3 unless Calit_pers is 1, and must be present for 1, 3 or 4; for example Calit_pers 4 with
// value 3 raises R75.3.
tip_ben_plat_contr = _validator.nextAttributeInInterval(1, 4, "tip_ben_plat_contr", 0, 1, 0);
//R75
 if (Calit_pers != null && tip_ben_plat_contr != null && Calit_pers.equals("2") && tip_ben_plat_contr != null)
    _validator.addError(1, "R75.2", "", "Pentru Calit_pers=2, tip_ben_plat_contr este null");

//R75
 if (Calit_pers != null && tip_ben_plat_contr != null && !Calit_pers.equals("1") && tip_ben_plat_contr.equals("3"))
     _validator.addError(1, "R75.3", "", "Pentru Calit_pers<>1, tip_ben_plat_contr nu poate fi 3");

//R75
if (Calit_pers != null && (Calit_pers.equals("1") || Calit_pers.equals("3") || Calit_pers.equals("4")) && tip_ben_plat_contr == null)
    _validator.addError(1, "R75.1", "", "Pentru Calit_pers=1,3 sau 4, tip_ben_plat_contr trebuie completat");




unic_mm = _validator.nextAttributeInInterval(1, 3, "unic_mm", 0, 1, 1);

cota_parte = _validator.nextAttributeDblPattern(0.0, null, 3, 2, "cota_parte", 1);
// cota_parte_f is copied from _realValue right away, before the next attribute call.
cota_parte_f = _validator._realValue;

// R78 requires rel_ben for Calit_pers 2, 3 or 4; Calit_pers 1 may leave it empty.
rel_ben = _validator.nextAttributeInInterval(1, 4, "rel_ben", 0, 1, 0);

//R78
if (Calit_pers != null && (Calit_pers.equals("2") || Calit_pers.equals("3") || Calit_pers.equals("4")) && rel_ben == null)
   _validator.addError(1, "R78", "", "Pentru Calit_pers=2, 3 sau 4, campul rel_ben este obligatoriu");



// stare_ben is tied to Calit_pers 1 both ways: R79.1 requires it there, and R79.2 reports it for
// any other value, such as Calit_pers 3 with stare_ben 1.
stare_ben = _validator.nextAttributeInInterval(1, 2, "stare_ben", 0, 1, 0);
//R79.1
if (Calit_pers != null && Calit_pers.equals("1") && stare_ben == null)
   _validator.addError(1, "R79.1", "", "Pentru Calit_pers=1, campul stare_ben trebuie sa fie completat");
//R79.2
if (Calit_pers != null && !Calit_pers.equals("1") && stare_ben != null)
   _validator.addError(1, "R79.2", "", "Pentru Calit_pers<>1, campul stare_ben trebuie sa fie null");

 endValidation(codTag);
}

public void aggregation(int codTag)
{
  // Each call adds one, so the count equals the number of aggregation calls, and aggregating a
  // record twice counts it twice.
  Identificare _ident = (Identificare) _parent._parent;
  _ident.agg_23++; // numara persoanele din declaratie pentru R23
  Polita _polita = (Polita) _parent;
  // Calit_pers 1, 3 and 4 set agg_persoana_calit, as R123 asks; Calit_pers 2 does not.
  if (Calit_pers != null && (Calit_pers.equals("1") || Calit_pers.equals("3") || Calit_pers.equals("4")))
    _polita.agg_persoana_calit= true;

  // Any Stat_SR other than RO, such as DE, marks the policy; a missing Stat_SR leaves the flag
  // untouched.
  if (Stat_SR != null && !Stat_SR.equals("RO"))
    _polita.agg_persoana_stat_sr = true;
}
 public void initialization()
{
  // Clears every parsed field including cota_parte_f; _index_persoane is not reset here.
  id_pers = null;
  Calit_pers = null;
  Tip_pers = null;
  Den_pers = null;
  Stat_SR = null;
  Localitate_SR = null;
  Strada_SR = null;
  Nr_SR = null;
  Codp_SR = null;
  CIF_rom = null;
  CIF_SR = null;
  Nationalitate = null;
  Data_nasterii = null;
  Act_id = null;
  In_calit = null;
  Tip_adresa2 = null;
  Tip_PJ = null;
  Sediu_DN2 = null;
  Tip_repr2 = null;
  Den_repr2 = null;
  CIF_repr2 = null;
  Adr_repr2 = null;
  tip_ben_plat_contr = null;
  unic_mm = null;
  cota_parte = null;
  cota_parte_f = 0;
  rel_ben = null;
  stare_ben = null;
}
}
