package son.icm.odmncr59;

public class moditem {
    public String iwcqtr9i1;
    public String iwcqtr9f2;
    public String iwcqtr9t3;
    public String iwcqtr9d4;
    public boolean likeCheckMdBln;
}
