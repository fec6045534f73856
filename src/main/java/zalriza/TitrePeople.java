package zalriza;

// people in a title
class TitrePeople{
  String csNom;
  String csRole;
  String csIpi;
  String csSoc;
}
