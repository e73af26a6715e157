/*
 * Lazily creates one shared CheckDigit, backed by ScriptCheckDigit, and declares the operations it
 * supplies: syncing the check-digit script, loading a script from a link, and checking a string.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.js;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.js.impl.ScriptCheckDigit;

public abstract class CheckDigit {
    
    public static volatile CheckDigit instance;
    
    public static CheckDigit getInstance()
    {
        if (instance==null)
        {
            synchronized (CheckDigit.class)
            {
                // Checked again under the class lock so two threads that both saw null do not each
                // create an instance.
                if (instance==null)
                {
                    instance = new ScriptCheckDigit() ;
                }
            }
        }
        
        return instance ;
    }
    
    public abstract void syncCheckDigitScript(Context context, CheckDigitListener listener) ;
    
    public abstract void loadJS(Context context, CheckDigitListener listener,String link) ;
    
    public abstract CheckDigitResponse check(String d) ;
}
