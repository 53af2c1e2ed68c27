/*
 * Holds one answer record as seven String fields and lets it travel between Android components as
 * a Parcelable. writeToParcel and CREATOR move the fields in one fixed order. equals and hashCode
 * look only at testid, so sets and maps treat any two beans with the same testid as one, whatever
 * their other fields hold.
 */
package com.belnelio.dujiaoshou.ui.question.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 答案
 */
public class AnswerBean implements Parcelable{

    /**
     * The only field that equals and hashCode use, so changing it on a bean already stored in a
     * HashSet or HashMap strands that entry.
     */
    private String testid;
    private String score;
    private String getscore;
    private String standanswer;
    private String answer;
    private String isError;
    private String texttype;
    
	public String getTexttype() {
		return texttype;
	}

	public void setTexttype(String texttype) {
		this.texttype = texttype;
	}
	
	@Override
	public String toString() {
		return "AnswerBean [testid=" + testid + ", score="
				+ score + ", getscore=" + getscore + ", standanswer="
				+ standanswer + ", answer=" + answer + "]";
	}

	public String getIsError() {
		return isError;
	}

	public void setIsError(String isError) {
		this.isError = isError;
	}

	public String getTestid() {
		return testid;
	}

	public void setTestid(String testid) {
		this.testid = testid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getGetscore() {
		return getscore;
	}

	public void setGetscore(String getscore) {
		this.getscore = getscore;
	}

	public String getStandanswer() {
		return standanswer;
	}

	public void setStandanswer(String standanswer) {
		this.standanswer = standanswer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	@Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// This write order must match the read order in createFromParcel field for field; swapping
    	// two lines on one side only would shift every later value into the wrong field.
    	dest.writeString(testid);
    	dest.writeString(score);
    	dest.writeString(getscore);
    	dest.writeString(standanswer);
    	dest.writeString(answer);
    	dest.writeString(isError);
    	dest.writeString(texttype);
    	
    }
    public static final Parcelable.Creator<AnswerBean> CREATOR = new Parcelable.Creator<AnswerBean>() {
        @Override
        public AnswerBean createFromParcel(Parcel source) {
            // Reads the seven strings back in the exact order writeToParcel wrote them, including
            // any nulls.
            AnswerBean temp=new AnswerBean();
            temp.testid=source.readString();
            temp.score=source.readString();
            temp.getscore=source.readString();
            temp.standanswer=source.readString();
            temp.answer=source.readString();
            temp.isError=source.readString();
            temp.texttype=source.readString();
            return temp;
        }
        @Override
        public AnswerBean[] newArray(int size) {
            return new AnswerBean[size];
        }
    };

    @Override
    public int hashCode() {
        // Result is 31 plus the hash of testid, or 31 when testid is null; for testid "a" that is
        // 31 + 97 = 128.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((testid == null) ? 0 : testid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // AnswerBean.
        if (getClass() != obj.getClass())
            return false;
        AnswerBean other = (AnswerBean) obj;
        // A null testid equals only another null testid.
        if (testid == null) {
            if (other.testid != null)
                return false;
        } else if (!testid.equals(other.testid))
            return false;
        return true;
    }


    
    
}
