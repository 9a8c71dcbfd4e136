/*
 * Mutable holder for one mod's display strings and its liked flag.
 */
package son.icm.odmncr59;

public class moditem {
    public String picture;
    public String file;
    public String title;
    public String description;
    public boolean likeCheckMdBln;
}
